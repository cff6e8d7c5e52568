/*
 * Opens the NewsDetails screen for a tapped news row and passes the article's linkUrl in the
 * intent extras.
 */
package com.daltafen.inews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.daltafen.news.NewsDetails;

class NewsItemClickListener implements AdapterView.OnItemClickListener{
    final PagerFragment fragment;
    NewsItemClickListener(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header (banner and caption), which has no article.
        if (position == 0) {
            return;
        }

        // 新建一个显式意图，第一个参数为当前Activity类对象，第二个参数为你要打开的Activity类    
        Intent intent =new Intent(fragment.getActivity(), NewsDetails.class);

        //用Bundle携带数据    
        Bundle bundle=new Bundle();          

        // The list header takes position 0, so positions are shifted by one: position 1 reads
        // newsList index 0, and position 5 reads index 4.
        bundle.putString("linkUrl", fragment.newsList.get(position-1).get("linkUrl"));
        intent.putExtras(bundle);  

        fragment.startActivity(intent);
    }
}

/*
 * Opens NewsDetails for a tapped banner and passes the linkUrl of the banners entry at the clicked
 * position.
 */
package com.daltafen.inews;

import android.content.Intent;
import android.os.Bundle;

import com.daltafen.news.NewsDetails;

class TopNewsClickHandler implements OnTopNewsClickListener{
    final PagerFragment fragment;
    TopNewsClickHandler(PagerFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onTopNewsClick(int position) {

        // 新建一个显式意图，第一个参数为当前Activity类对象，第二个参数为你要打开的Activity类    
                        Intent intent =new Intent(fragment.getActivity(), NewsDetails.class);  
                         
                        //用Bundle携带数据    
                        Bundle bundle=new Bundle();          
                         
                        // position indexes banners directly, with no header offset. It must be
                        // below banners.size(), or get throws IndexOutOfBoundsException.
                        bundle.putString("linkUrl", fragment.banners.get(position).get("linkUrl"));
                        intent.putExtras(bundle);  
                         
                        fragment.startActivity(intent);
    }
}

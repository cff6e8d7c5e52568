/*
 * Drives a phone-number sign-in screen: once eleven characters are typed and pass the number
 * pattern, it posts the number to the server and reads the answer from the HTTP status given to
 * the error callback (712 or 713 for a known number, 714 for a new one). That status gives the
 * code button a handler, which starts a one-minute countdown and asks the server to send a code,
 * keeping the session cookie from that reply in a static field. Typing six characters into the
 * code box then posts a login or a registration, with that cookie attached. The choice depends on
 * whether the check-mark icon is visible. A reply with a userId is saved to shared preferences and
 * UserPrefs before the activity closes, so the user check must come before the code request, and
 * the code request before the login.
 */
package com.daltafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daltafen.application.CardApplication;
import com.daltafen.util.CommonUtil;
import com.daltafen.util.UserPrefs;
import com.selratro.csc.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提交手机号码界面
 */
public class InputPhoneActivity extends Activity implements View.OnClickListener {

    EditText inputPhone;
    /**
     * Session cookie pair taken from the send-code reply and sent back by the login or register
     * request. It is static and volatile because Volley writes it in parseNetworkResponse and
     * reads it in getHeaders, and it outlives this activity instance.
     */
    public static volatile String cookies;
    /**
     * Countdown created in onCreate; it must exist before the code button's click handler calls
     * start.
     */
    TimeCount time;
    /**
     * The get-code button. The countdown rewrites its label and clickability, and the user-check
     * error listener attaches its click handler.
     */
    Button timeCount;
    boolean isInputPhone;
    ImageView gantan, gou, kongzhi, kongzhi2, car_cuo, car_goux, cuos;
    String codeHint;
    /**
     * Set by the phone watcher each time the field holds eleven characters, and read to build all
     * three request URLs; being static, it is shared by every instance.
     */
    public static String phone_num;
    /**
     * HTTP status from the user check, read again after login to pick the next screen; it stays 0
     * if no check has set it.
     */
    int status;

    /**
     * One Toast reused by showToast, so a new message replaces the shown text instead of queueing
     * another toast.
     */
    private Toast mToast;
    private LinearLayout tv;
    ProgressBar zhuan, zhuan2;
    TextView tishi;

    private Button phoneNext;
    EditText car_inputnote;
    private Button car_fanhui;// 返回按钮
    private LinearLayout car_inputnotebuju;
    private RelativeLayout inputphonejie;// 动态获取键盘高度
    private Button car_huoqu;

    private String isregister = "";
    public String ret = "";
 

    /**
     * Registers a listener that runs on every layout pass of root. When more than 100 pixels of
     * the root view lie below the visible frame, it treats the keyboard as open and scrolls root
     * so the bottom of scrollToView lines up with the visible bottom; otherwise it scrolls back to
     * the top.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    //判断手机号码是否注册过
    final void checkUserExists() {
        // The result is not read from a response body. The server's answer arrives as a non-2xx
        // status, which Volley routes to UserExistsErrorListener, where the screen is updated.
        RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
        // phone_num is placed in the query as typed; this method is only called after the pattern
        // check, so it holds eleven digits here.
        final String sURL = CommonUtil.getUrl() + "users/userIsExit?tel=" + phone_num;
        StringRequest JSONRequest = new StringRequest(Request.Method.POST, sURL, new UserExistsListener(), new UserExistsErrorListener());
        // 把请求添加到请求队列中，请求就自动执行了。
        mRequestQueue.add(JSONRequest);
    }

    //调用登录接口或者注册接口
    final void loginOrRegister(String isUrl) {
        // Chooses the endpoint from isUrl and posts the typed code as the password form field. On
        // a reply with a userId it stores the session and leaves the screen.
        RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
        String JSONDataUrl = "";
        // Read once and captured here, so getParams sends the code that triggered this call even
        // if the field changes before Volley builds the body.
        final String password = car_inputnote.getText().toString().trim();
        Log.d("调试", "isUrl----------------" + isUrl);
        // isUrl is the check-mark icon's visibility as text. View.VISIBLE is 0, so "0" logs in,
        // while GONE ("8") or INVISIBLE ("4") registers a new account.
        if ("0".equals(isUrl)) {
            JSONDataUrl = CommonUtil.getUrl() + "users/userLogin?tel=" + phone_num;
        } else {
            JSONDataUrl = CommonUtil.getUrl() + "users/addUser?tel=" + phone_num + "&accounttype=888888";
        }
        // 日志中不输出密码
        Log.d("调试", "JSONDataUrl----------------" + JSONDataUrl.replaceAll("password=[^&]*", "password=***"));
        StringRequest JSONRequest = new StringRequest(com.android.volley.Request.Method.POST, JSONDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("response=" + response.toString() + "===================================");
                Log.d("response", "7777777777777777777" + response.toString());
                // All stay null if the body is not JSON. If citizenCardId is missing, getString
                // throws after userId is set, so login still succeeds and a null card id and
                // status are stored.
                String userId = null, citizenCardId = null, citizenCardStatus = null;
                try {
                    JSONObject json = new JSONObject(response.toString());
                    userId = json.getString("userId");
                    citizenCardId = json.getString("citizenCardId");
                    citizenCardStatus = json.getString("citizenCardStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any successful reply hides the spinner and error cross and shows the tick. If
                // the reply lacks a userId, the branch below hides the tick again.
                zhuan2.setVisibility(View.GONE);
                car_cuo.setVisibility(View.GONE);
                car_goux.setVisibility(View.VISIBLE);
                if (userId != null && !"".equals(userId)) {
                    // The same values go to the ituser preferences and to UserPrefs; the name key
                    // holds the typed phone number.
                    SharedPreferences.Editor sp = getSharedPreferences("ituser", MODE_PRIVATE).edit();
                    sp.putString("name", inputPhone.getText().toString().trim());
                    sp.putString("citizenCardNums", citizenCardId);
                    sp.putString("userId", userId);
                    Log.d("userid", "userid------------" + userId);
                    sp.commit();
                    UserPrefs.setUserId(getApplicationContext(), userId);
                    UserPrefs.setMobile(getApplicationContext(), inputPhone.getText().toString().trim());
                    UserPrefs.setCitizenCardId(getApplicationContext(), citizenCardId);
                    UserPrefs.setCitizenCardStatus(getApplicationContext(), citizenCardStatus);
                    // 右边菜单显示用户名
                    ((CardApplication) getApplication()).getMenuRightHandler().sendEmptyMessage(16);
                    // Only 712 leads to MyZoneActivity. Both 713 and 714 show the card binding
                    // (ScanCitizenCardActivity, code 12) on the main screen underneath.
                    if (712 == status) {
                        Intent toMyZone = new Intent();
                        toMyZone.setClass(InputPhoneActivity.this, MyZoneActivity.class);
                        startActivity(toMyZone);
                        // finish closes this screen after the next one starts, so Back does not
                        // return here.
                        finish();
                    } else {
                        ((CardApplication) getApplication()).getChangeHandler().sendEmptyMessage(12);
                        finish();
                    }
                } else {
                    car_goux.setVisibility(View.GONE);
                    showToast("登陆失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same three-way split as the other error listeners. A message shows one toast and
                // a missing network response another; otherwise the server answered with an error
                // status, and the red cross replaces the spinner.
                if (volleyError.getMessage() != null) {
                    showToast("连接异常");
                } else if (volleyError.networkResponse == null) {
                    showToast("网络异常");
                } else {
                    kongzhi2.setVisibility(View.GONE);
                    zhuan2.setVisibility(View.GONE);
                    car_cuo.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The code travels in the POST form body rather than in the URL.
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // With a stored cookie, the request carries only that header. Otherwise Volley's
                // default headers are used, so a login before any code request goes out without a
                // session.
                if (cookies != null && cookies.length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", cookies);
                    // 日志中不输出cookie的值
                    Log.d("调试", "headers----------------" + headers.keySet());
                } else {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };
        // 把请求添加到请求队列中，请求就自动执行了。
        mRequestQueue.add(JSONRequest);
    }

    //发送验证码
    final void requestCode() {
        RequestQueue mRequestQueue = CardApplication.getRequestQueue(this);
        // Asks the server to send a code to phone_num. The reply body is only logged; the useful
        // result is the cookie captured in parseNetworkResponse.
        final String sURL = CommonUtil.getUrl() + "users/sendCode?tel=" + phone_num;
        StringRequest JSONRequest = new StringRequest(Request.Method.POST, sURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("response=" + response.toString() + "===================================");
                Log.d("response", "response----------------" + response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError.getMessage() != null) {
                    showToast("连接异常");
                } else if (volleyError.networkResponse == null) {
                    showToast("网络异常");
                }
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The parsed body is returned unchanged; this override only reads the response
                // headers.
                Response<String> smStringRequest = super.parseNetworkResponse(response);
                // 保存会话cookie，供登录或注册请求使用
                String rawCookies = response.headers.get("Set-Cookie");
                // This keeps only the cookie pair before the first ';', or the whole header when
                // it has none. For example, "SID=abc; Path=/" becomes "SID=abc", which getHeaders
                // later sends back as the cookie header. A reply without the header keeps the
                // cookie as it was.
                if (rawCookies != null) {
                    cookies = rawCookies.split(";")[0];
                }
                Log.d("sessionid", "sessionid----------------received");
                return smStringRequest;
            }
        };
        // 把请求添加到请求队列中，请求就自动执行了。
        mRequestQueue.add(JSONRequest);
    }

    //判断手机号码格式是否正确
    final boolean isInputPhone(String phone) {
        // Accepts exactly eleven digits starting with 13, 14, 17 or 18 followed by any digit, or
        // 15 followed by any digit except 4. For example, "13812345678" matches, while
        // "15412345678" and "1381234567" do not.
        Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    //判断手机号码是否注册的成功回调
    class UserExistsListener implements Response.Listener<String> {
        /**
         * A 2xx reply here changes nothing on screen; every visible result of the user check is
         * set in the error listener.
         */
        @Override
        public void onResponse(String response) {
        }
    }

    // 处理post请求错误的回调
    class UserExistsErrorListener implements Response.ErrorListener {
        /**
         * Holds the real result of the user check. When the error carries a server response, its
         * status code is kept in status and saved as text under "satr" in ituser, so 714 is stored
         * as "714".
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.d("arg0", "arg0----------------" + volleyError.getMessage() + volleyError.toString() + volleyError.networkResponse);
            if (volleyError.getMessage() != null) {
                showToast("连接异常");
            } else if (volleyError.networkResponse == null) {
                showToast("网络异常");
            } else {
                Log.d("请求失败2222", "------------------2222222请求失败" + volleyError.networkResponse.statusCode);
                status = volleyError.networkResponse.statusCode;
                Log.d("", "3333333333333333333333" + status);
                SharedPreferences.Editor spphone = getSharedPreferences("ituser", MODE_PRIVATE).edit();
                spphone.putString("satr", status + "");
                spphone.commit();

                // 712 and 713 mark a known number. The check mark becomes visible, which later
                // makes loginOrRegister log in. Any status other than these and 714 leaves the
                // spinner showing.
                if (status == 712 || status == 713) {
                    zhuan.setVisibility(View.GONE);
                    gou.setVisibility(View.VISIBLE);
                    tishi.setText("获取动态密码立即登陆");
                    codeHint = "输入动态码快速完成登陆";
                    // The code button only gets a click handler here, so it does nothing before a
                    // recognised status. Each tap restarts the countdown and asks for a new code.
                    timeCount = (Button) findViewById(R.id.car_huoqu);
                    timeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            time.start();
                            requestCode();
                        }
                    });
                } else if (status == 714) {
                    zhuan.setVisibility(View.GONE);
                    gantan.setVisibility(View.VISIBLE);
                    tishi.setText("获取动态密码快速注册");
                    codeHint = "输入动态码快速完成注册";
                    timeCount = (Button) findViewById(R.id.car_huoqu);
                    timeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            time.start();
                            requestCode();
                        }
                    });
                }
            }
        }
    }

    //发送验证码后倒数计时
    class TimeCount extends CountDownTimer {
        @Override
        public void onFinish() {
            // Runs after the full minute and makes the button usable again.
            timeCount.setText("重新获取");
            timeCount.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 59400 ms remaining shows 59. The button stays unclickable on every tick, so
            // no second code can be requested mid-count.
            timeCount.setClickable(false);
            timeCount.setText(millisUntilFinished / 1000 + "秒后可再次获取");
        }

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inputphone);

        tv = (LinearLayout) findViewById(R.id.tv);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.translate);
        tv.startAnimation(mAnimation);

        // One minute in total, ticking every second.
        time = new TimeCount(60000, 1000);
        inputPhone = (EditText) findViewById(R.id.car_phone_input);
        tishi = (TextView) findViewById(R.id.tishi);
        zhuan = (ProgressBar) findViewById(R.id.zhuan);
        zhuan2 = (ProgressBar) findViewById(R.id.zhuan2);

        gantan = (ImageView) findViewById(R.id.car_gantan);
        gou = (ImageView) findViewById(R.id.car_gous);
        kongzhi = (ImageView) findViewById(R.id.kongzhi);
        kongzhi2 = (ImageView) findViewById(R.id.kongzhi2);
        car_cuo = (ImageView) findViewById(R.id.car_cuo);
        car_goux = (ImageView) findViewById(R.id.car_goux);
        cuos = (ImageView) findViewById(R.id.car_cuos);
        car_inputnotebuju = (LinearLayout) findViewById(R.id.car_inputnotebuju);
        inputphonejie = (RelativeLayout) findViewById(R.id.inputphonejie);
        // This button is also the keyboard scroll target below, so it stays visible above the soft
        // keyboard.
        timeCount = (Button) findViewById(R.id.car_huoqu);

        //动态获取键盘高度
        controlKeyboardLayout(inputphonejie, timeCount);

        inputPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw length must be exactly 11. Any other length resets the icons and hint,
                // so deleting a digit clears an earlier check, and each edit that leaves eleven
                // characters sends a new user check.
                if (s.length() == 11) {
                    phone_num = inputPhone.getText().toString().trim();
                    Log.d("phone_num", "--------------------" + phone_num);
                    // Text containing spaces is shorter than eleven once trimmed and fails the
                    // pattern, which shows the cross icon instead.
                    isInputPhone = isInputPhone(phone_num);

                    if (isInputPhone == true) {
                        kongzhi.setVisibility(View.GONE);
                        zhuan.setVisibility(View.VISIBLE);
                        checkUserExists();
                    } else if (isInputPhone == false) {
                        kongzhi.setVisibility(View.GONE);
                        cuos.setVisibility(View.VISIBLE);

                    }
                } else {
                    zhuan.setVisibility(View.GONE);
                    gantan.setVisibility(View.GONE);
                    gou.setVisibility(View.GONE);
                    cuos.setVisibility(View.GONE);
                    tishi.setText("  ");
                    kongzhi.setVisibility(View.VISIBLE);
                }
            }
        });

        car_inputnote = (EditText) findViewById(R.id.car_inputnote);
        car_inputnote.addTextChangedListener(new TextWatcher() {
                                                 @Override
                                                 public void beforeTextChanged(CharSequence s, int start, int count,
                                                                               int after) {

                                                 }

                                                 @Override
                                                 public void onTextChanged(CharSequence s, int start, int before,
                                                                           int count) {

                                                 }

                                                 @Override
                                                 public void afterTextChanged(Editable s) {
                                                     // Exactly six trimmed characters send the request,
                                                     // and any edit that returns to six sends it again.
                                                     // Other lengths hide the spinner and error cross.
                                                     if (car_inputnote.getText().toString().trim().length() == 6) {

                                                         kongzhi2.setVisibility(View.GONE);
                                                         zhuan2.setVisibility(View.VISIBLE);
                                                         // Depends on the user check having run first: only
                                                         // status 712 or 713 makes the check mark visible.
                                                         String isUrl = gou.getVisibility() + "";
                                                         loginOrRegister(isUrl);
                                                     } else {
                                                         car_cuo.setVisibility(View.GONE);
                                                         zhuan2.setVisibility(View.GONE);
                                                         kongzhi2.setVisibility(View.VISIBLE);
                                                     }
                                                 }
                                             }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives touches that no child view consumed, so a press on empty space
        // hides the soft keyboard for the focused field; the event still goes on to the default
        // handling.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows messages centred and short, reusing the single toast when one already exists.
     */
    public void showToast(String toastText) {
        if (mToast == null) {

            mToast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(toastText);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * 取消讯息提示
     */
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides a pending toast so it does not linger after the screen closes.
        cancelToast();
        super.onBackPressed();
    }

    /**
     * Time of the last first Back press. Starting at 0 means the first press always shows the
     * hint, since any current time is far more than 2000 ms later.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two Back presses within 2000 ms end the process: the first shows a hint and records
            // the time, and the second finishes and calls System.exit(0). Returning true consumes
            // the key-down event.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

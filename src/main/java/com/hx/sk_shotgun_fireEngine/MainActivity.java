/*
 * Hosts the Flutter UI and links it to the Douyin and WeChat SDKs over the "skShotgun" method
 * channel registered in onCreate. A Douyin login call stores its pending Flutter result in mResult
 * and starts authorization. The reply comes back later as a "getDYAuthCode" event bus message,
 * emitted by DouYinEntryActivity, and is handed to that stored result. A WeChat share call parses
 * its JSON argument into a map and sends a mini-program message to a chat. configureFlutterEngine
 * also adds PushChannel as a plugin, so notification-open events reach Dart on a second channel.
 */
package com.hx.sk_shotgun_fireEngine;

import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.hx.sk_shotgun_fireEngine.channels.PushChannel;
import com.hx.sk_shotgun_fireEngine.eventbus.EventBus;
import com.hx.sk_shotgun_fireEngine.eventbus.EventCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {
  /**
   * The Dart side must open a MethodChannel with exactly this name, or its calls never reach the
   * handler below.
   */
  private static final String channel = "skShotgun";

  // 注册自定义插件
  @Override
  public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    // Adding the plugin runs its onAttachedToEngine, which opens the push channel and subscribes
    // to the event bus.
    flutterEngine.getPlugins().add(new PushChannel());
  }

  //flutter实例
  MethodChannel.Result mResult;

  // 微信注册应用
  private static final String APP_ID = "YOUR_WECHAT_APP_ID";
  /**
   * Set by toWeiXin during onCreate, so it exists before any share request arrives from Dart.
   */
  private IWXAPI api;

  private int count = 0;

  /**
   * 初始化各种SDK
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // getFlutterEngine below returns the engine prepared by super.onCreate, so this call has to
    // come first.
    super.onCreate(savedInstanceState);

    // 抖音初始化
    DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));

    // 微信初始化
    toWeiXin();

    // 注册通道
    new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), channel)
      .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

          // Dispatch is by exact method name, and any other name gets notImplemented.
          if (call.method.equals("authorizationDouYin")) {

            // 暂存
            mResult = result;

            // 获取传来的参数
            Object data = call.arguments;
            // The result is not answered here; it stays in mResult until the Douyin callback emits
            // "getDYAuthCode".
            authorizeDouYin(data.toString());

          } else if (call.method.equals("sharedWeiXin")) {

            // 微信小程序分享
            Object data = call.arguments;
            // The argument's string form is parsed as JSON and read for the keys path, title and
            // dImageData.
            weiXinSmallChenXuShared(data.toString());

          } else if (call.method.equals("backDesktop")) {

            // 返回成功
            result.success(true);

            // 转移到后台
            moveTaskToBack(false);

          } else {
            // 返回失败
            result.notImplemented();

          }

        }
      }
      );

    // 抖音登录回调
    EventBus.getInstance().on("getDYAuthCode", new EventCallback() {
      // The message is the "status|text" string built in DouYinEntryActivity, passed to Dart
      // unchanged.
      @Override
      public void eventCall(Object message) {
        // 返回信息
        mResult.success(message);
      }
    });

  }

  // 进行抖音的授权
  public void authorizeDouYin(String data) {

    // mResult is assigned just before this call in the channel handler.
    if (mResult == null) return;

    // 调用抖音授权事件
    DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
    Authorization.Request request = new Authorization.Request();
    // The requested permission scope is taken verbatim from the Dart argument.
    request.scope = data;
    // Control passes to the Douyin app, and its answer arrives in DouYinEntryActivity rather than
    // here.
    douYinOpenApi.authorize(request);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A null callback drops every listener for the key; since on() appends, a recreated activity
    // would otherwise add a second callback and each emit would call both.
    EventBus.getInstance().off("getDYAuthCode", null);
  }

  // 高抽象方法-微信小程序分享的方法
  public void weiXinSmallChenXuShared(String data) {

    // 1、转字符串为Map对象
    Map<String, Object> dataObj = jsonToMap(data);

    Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();

    System.out.println("===123===" + data);

    // 小程序分享核心
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    miniProgramObj.webpageUrl = "https://shop.example"; // 兼容低版本的网页链接
    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
    // jsonToMap stores every scalar value as a trimmed String, so this cast holds for plain JSON
    // values.
    miniProgramObj.path = (String) dataObj.get("path");
    // 小程序页面路径

    // 小程序所要展示的内容
    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
    msg.title = (String) dataObj.get("title");                    // 小程序消息title
    msg.description = "";               // 小程序消息desc

    String thumbData = (String) dataObj.get("dImageData");

    System.out.println("===123456===" + thumbData);

    // The cover image arrives as Base64 text and is decoded to its bytes. A missing key throws
    // here.
    msg.thumbData = Base64.decode(thumbData, Base64.DEFAULT);   // 小程序消息封面图片

    // The message goes to a single chat session, not the timeline or favorites.
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    // 表示发送给朋友圈  WXSceneTimeline ; 表示发送给好友 WXSceneSession ; 表示发送到微信收藏 WXSceneFavorite
    req.scene = SendMessageToWX.Req.WXSceneSession;

    // 调用api接口，发送数据到微信
    api.sendReq(req);

  }

  private byte[] getThumb() {

    ByteArrayOutputStream o = new ByteArrayOutputStream();

    return o.toByteArray();
  }

  private void toWeiXin() {
    // The third argument asks the SDK to check the app signature; registration must happen before
    // sendReq is used.
    api = WXAPIFactory.createWXAPI(this, APP_ID, true);
    // 将应用的appId注册到微信
    api.registerApp(APP_ID);
  }

  /**
   * Recursively turns JSON text into nested maps, keying array items by their index as a string
   * and storing scalars as trimmed strings; for example '[1,{"a":2}]' yields
   * {"0":"1","1":{"a":"2"}}, because 1 is read with getString and the object recurses to give a →
   * "2". Malformed JSON logs and returns null, and an empty string throws at charAt(0).
   */
  Map<String,Object> jsonToMap(String json){

    // 转化为json对象；
    // 1、字符串分为两种一种为字符串数组，一种为对象。

    String jsonString = json.trim();

    Map<String,Object> map = new HashMap<String, Object>();
    try {
      // The first non-blank character decides whether the text is parsed as an array or an object.
      if (jsonString.charAt(0) == '[') {
        // 字符串数组
        JSONArray jsonArray = new JSONArray(jsonString);
        for(int i = 0; i< jsonArray.length(); i++)
        {
          Object object = jsonArray.get(i);
          if(object instanceof JSONArray || object instanceof JSONObject)
          {
            map.put(i +"", jsonToMap(object.toString().trim()));
          }else {
            map.put(i +"", jsonArray.getString(i));
          }
        }
      }else if(jsonString.charAt(0) == '{'){
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keys = jsonObject.keys();
        while(keys.hasNext())
        {
          String key = keys.next();
          Object object = jsonObject.get(key);
          if(object instanceof JSONArray || object instanceof JSONObject)
          {
            map.put(key, jsonToMap(object.toString().trim()));
          }else {
            map.put(key, object.toString().trim());
          }
        }
      }else {
        // Text starting with anything else is logged and an empty map is returned.
        Log.e("异常", "json2Map: 字符串格式错误");
      }
    } catch (JSONException e) {
      Log.e("异常", "json2Map: ", e);
      return null;
    }
    return  map;
  }

}

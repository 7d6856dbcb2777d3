/*
 * Exposes the "device" group of script-callable methods through one lazily created shared
 * instance. Calls to invoke are handed to a JsModuleFinder built for the module name, and its
 * not-found marker is turned into a ResultData(-1) JSON reply; release frees the finder.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 设备模块
 * 设备模块提供一些api，与设备相关，如imei，手机型号，应用名，网络状态等和设备有关的能力。
 */
public class DeviceModule implements EventCompat,IApiModule {

  //生成对应模块注解对象
  private JsModuleFinder finder= new JsModuleFinder(moduleName());



  @Override
  public void onEventBind() {

  }

  @Override
  public void onEventUnBind() {

  }
  /**
   * 私有属性（DeviceModule实例）
   */
  private  static  DeviceModule  _Instance = null;
  private DeviceModule(){
    /**
     * 构造方法私有化
     */

  }

  /**
   * 获取实例
   */
  public  static synchronized DeviceModule sharedInstance(){

    // Creation is guarded by the synchronized method, so concurrent first calls still build only
    // one instance and one finder.
    if(_Instance ==null){
      _Instance = new DeviceModule();
    }
    return _Instance;
  }


  @Override
  public String moduleName() {
    return "device";
  }



  @Override
  public String invoke(String methodName, String argumentsAsJson,IJSCallback callback) {
    String res= finder.invoke(methodName,argumentsAsJson,callback,null);
    if(JsBinders.INSTANCE.getNOT_FOUND_METHOD().equals(res)){
      return JsonParser.toJson(new ResultData(-1));
    }
    return res;

  }

  @Override
  public void release() {
    if (finder != null) {
      finder.release();
    }
  }

}

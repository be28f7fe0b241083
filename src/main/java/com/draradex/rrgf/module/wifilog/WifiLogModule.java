/*
 * Lets JavaScript read and delete log records held by LoggerDao, with each result settled through
 * a Promise.
 */
package com.draradex.rrgf.module.wifilog;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.draradex.commonutil.util.BeanMapUtil;
import com.draradex.configlib.dao.LoggerDao;
import com.draradex.configlib.bean.LoggerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WifiLogModule extends ReactContextBaseJavaModule {
  private Context context;
  public WifiLogModule(ReactApplicationContext reactContext) {
    super(reactContext);
    context = reactContext;
  }

  @Override public String getName() {
    // JavaScript must use this exact module name, spelling included.
    return "WifiLogMoudle";
  }


  @ReactMethod public void readLog(int limit,Promise promise){
    LoggerDao loggerDao  = LoggerDao.getInstance(context);
    List<LoggerBean> loggerBeanList =  loggerDao.queryLogs(limit);
    WritableArray writableArray = Arguments.createArray();
    for(LoggerBean bean : loggerBeanList){
      // Each LoggerBean is flattened to a map by BeanMapUtil so it crosses the bridge as a JS
      // object; array order follows queryLogs.
      writableArray.pushMap(Arguments.makeNativeMap((Map) BeanMapUtil.beanToMap(bean)));
    }
    promise.resolve(writableArray);
  }

  @ReactMethod public void removeLog(ReadableArray param, Promise promise){
    ArrayList<Object> origin = param.toArrayList();
    List<Integer> params = new ArrayList(param.size());
    for (int i = 0;i<origin.size();i++){
      // Ids arrive as strings. A value that does not parse, such as "x" in ["3","x","7"], is
      // dropped, which leaves [3, 7] to delete.
      String value = (String)origin.get(i);
      try{
        params.add(Integer.parseInt(value));
      }catch (NumberFormatException e){
      }
    }
    LoggerDao loggerDao  = LoggerDao.getInstance(context);
    try {
      // Rows whose id column is in the list are deleted; any exception rejects the promise instead
      // of resolving true.
      loggerDao.deleteIn("id", params);
      promise.resolve(true);
    }catch (Exception e){
      promise.reject(e);
    }
  }
}

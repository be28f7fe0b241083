/*
 * Copies the loggerSn intent extra into SmartLinkResultManShanActivity's field when ARouter's
 * inject is called on that activity.
 */
package com.draradex.configlib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmartLinkResultManShanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmartLinkResultManShanActivity substitute = (SmartLinkResultManShanActivity)target;
    // With no extras, or no such key in them, the field keeps its current value instead of
    // becoming null.
    substitute.loggerSn = substitute.getIntent().getExtras() == null ? substitute.loggerSn : substitute.getIntent().getExtras().getString("loggerSn", substitute.loggerSn);
  }
}

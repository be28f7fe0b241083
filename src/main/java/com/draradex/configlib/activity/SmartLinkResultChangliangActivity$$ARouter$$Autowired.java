/*
 * Fills SmartLinkResultChangliangActivity.loggerSn from the "loggerSn" intent extra when ARouter
 * injects the activity. When there are no extras, or the key is absent, the field keeps its
 * current value.
 */
package com.draradex.configlib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmartLinkResultChangliangActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmartLinkResultChangliangActivity substitute = (SmartLinkResultChangliangActivity)target;
    substitute.loggerSn = substitute.getIntent().getExtras() == null ? substitute.loggerSn : substitute.getIntent().getExtras().getString("loggerSn", substitute.loggerSn);
  }
}

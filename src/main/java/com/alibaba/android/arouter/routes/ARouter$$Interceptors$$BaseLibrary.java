/*
 * Adds the TestInterceptor class to the given map under key 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.daltatia.robot.base.router.TestInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$BaseLibrary implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Another put under key 8 into the same map would replace this class.
    interceptors.put(8, TestInterceptor.class);
  }
}

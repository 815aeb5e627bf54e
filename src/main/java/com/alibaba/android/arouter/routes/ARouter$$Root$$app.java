/*
 * Maps the group name appCenter to the class whose loadInto fills in that group's routes; the key
 * matches the routes' first path segment, capital C included.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("appCenter", ARouter$$Group$$appCenter.class);
  }
}

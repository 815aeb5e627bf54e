/*
 * Puts three activity routes of the appCenter group into the given map, keyed by path, so a path
 * lookup yields a RouteMeta naming the target activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldavio.power.ui.main.MainActivity;
import com.veldavio.power.ui.user.IdentityActivity;
import com.veldavio.power.ui.user.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$appCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys keep the capital C of appCenter, while the path and group stored in each RouteMeta
    // are lower case.
    atlas.put("/appCenter/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/appcenter/login", "appcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/appCenter/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/appcenter/main", "appcenter", null, -1, Integer.MIN_VALUE));
    // The rider path leads to IdentityActivity, not a class named after riders.
    atlas.put("/appCenter/rider", RouteMeta.build(RouteType.ACTIVITY, IdentityActivity.class, "/appcenter/rider", "appcenter", null, -1, Integer.MIN_VALUE));
  }
}

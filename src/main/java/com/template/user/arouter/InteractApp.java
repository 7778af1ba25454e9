package com.template.user.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主 app 提供给用户模块的信息（实现类由 app 注册在 ARouterUtil.PROVIDER_INTERACT_APP）
 */
public interface InteractApp extends IProvider {

    String getVersionName();

    String getAppConfigUrl();
}

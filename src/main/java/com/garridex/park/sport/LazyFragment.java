package com.garridex.park.sport;

import com.garridex.park.activity.base.BaseFragment;

/**
 * 懒加载的 fragment：页面可见时调用 lazyLoad()，图片加载方法同 BaseFragment
 */
public abstract class LazyFragment extends BaseFragment {
}

package com.elvaren.android.imageindicator;

/**
 * ImageIndicatorView 的自动轮播管理（首页 FragmentIndex 只声明了此类型的字段，未创建、未调用）
 */
public class AutoPlayManager {
}

package com.belvaza.im.viewpager;

/**
 * 占位类
 *
 */
class Placeholder {

}

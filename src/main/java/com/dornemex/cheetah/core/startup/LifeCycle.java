/*
 * A component offering start and stop; implementations define what each does.
 */
package com.dornemex.cheetah.core.startup;

/**
 * 生命周期：可启动、可停止的组件。
 */
public interface LifeCycle {

	void start();

	void stop();
}

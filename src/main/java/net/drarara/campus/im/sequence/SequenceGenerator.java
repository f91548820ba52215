/*
 * Hands out sequence numbers from one shared counter. next increments under the instance lock,
 * starting at 1; current reads the last value without changing it.
 */
package net.drarara.campus.im.sequence;

/**
 * 包序列号生成器
 */
public final class SequenceGenerator {
	
	private static final SequenceGenerator instance = new SequenceGenerator();
	
	private int counter = 0;
	
	private SequenceGenerator(){
		
	}
	
	public static SequenceGenerator getInstance(){
		return instance;
	}
	
	public static int next(){
		return getInstance().increment();
	}

	public static int current(){
		return getInstance().getValue();
	}
	
	public synchronized int increment() {
		// At Integer.MAX_VALUE the counter wraps, so the next value is -2147483647 (MIN_VALUE +
		// 1).
		if(counter == Integer.MAX_VALUE){
			counter = Integer.MIN_VALUE;
			return ++counter;
		}
		return ++counter;
	}

	public int getValue(){
		return counter;
	}
}

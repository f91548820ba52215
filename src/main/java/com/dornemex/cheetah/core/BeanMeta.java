/*
 * Describes a bean as a nonzero number paired with a full class name, and writes and reads both
 * through the channel types of SerializeBean. The full constructor tags the instance with bean id
 * 998, while the empty one lets deserialize fill the fields afterwards.
 */
package com.dornemex.cheetah.core;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

/**
 * 
 * 对象描述。描述编号+类名称。<br>
 *
 */
public class BeanMeta extends SerializeBean {
    private int number = 0;
    private String className = null;
    
    //bean id
    public static final int BEAN_META_BEANID = 998;
    
    /**空构造函数，用于反序列化*/
    public BeanMeta() {
        super();
    }
    
    /**
     * 默认构造函数，number必须不为0，className不为空。<br>
     * @param number 编号
     * @param className 类名称（全路径）
     */
    public BeanMeta(int number, String className){
        // These checks run only with assertions enabled; otherwise a zero number or an empty name
        // passes through.
        assert(number != 0);
        assert(className != null && ! className.equals(""));
        this.number = number;
        this.className = className;
        this.beanId = BEAN_META_BEANID;
    }
    
    @Override
    public void deserialize(InputChannel channel) {
        // Reads in the order serialize writes, an int and then a UTF string, and leaves the bean
        // id untouched.
        number = channel.readINT();
        className = channel.readUTF();
    }
    public String getClassName() {
        return className;
    }
    public int getNumber() {
        return number;
    }
    @Override
    public void serialize(OutputChannel channel) {
        channel.putINT(number);
        channel.putUTF(className);
    }
    @Override
    public String toString() {
        return "[number=" + number + ", className=" + className + "]";
    }
}

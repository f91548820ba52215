/*
 * Two-way converter between a source type and a destination type, each reported by a getter.
 */
package com.dornemex.cheetah.core;

public interface Convertable {

    public Object convertFrom(Object source)  throws ConvertDataException ;
    public Object convertTo(Object dest) throws ConvertDataException ;
    
    public Class<?> getDestType();
    public Class<?> getSourceType();
}

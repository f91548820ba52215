/*
 * Contract for beans that write themselves to an OutputChannel and read themselves back from an
 * InputChannel, plus the type tags both channels put before each field.
 */
package com.dornemex.cheetah.core.io;

public interface Serializable {
	
	void deserialize(InputChannel data);
	
	void serialize(OutputChannel channel);
	
	/**
	 * Each constant maps to the tag written on the wire; getDefaultLength is 4 for the fixed-size
	 * Integer and Boolean and 0 for types whose length travels with the value.
	 */
	enum SerializeType {
		String() {
			public int getTypeNumber() {
				return STRING_TYPE;
			}
			public int getDefaultLength() {
				return 0;
			}
		},
		
		Integer() {
			public int getTypeNumber() {
				return INTEGER_TYPE;
			}
			public int getDefaultLength() {
				return 4;
			}
		},
		
		Boolean() {
			public int getTypeNumber() {
				return BOOLEAN_TYPE;
			}
			public int getDefaultLength() {
				return 4;
			}
		},
		
		Object() {
			public int getTypeNumber() {
				return SERIALIZE_TYPE;
			}
			public int getDefaultLength() {
				return 0;
			}
		},
		
		
		List() {
			public int getTypeNumber() {
				return LIST_TYPE;
			}
			public int getDefaultLength() {
				return 0;
			}
		},
		
		Map() {
			public int getTypeNumber() {
				return MAP_TYPE;
			}
			public int getDefaultLength() {
				return 0;
			}
		},
		
		Bytes() {
			public int getTypeNumber() {
				return BYTES_TYPE;
			}
			public int getDefaultLength() {
				return 0;
			}
		};
		
		public abstract int getDefaultLength();

		/**
		 * 数据类型的数字表示，不与具体的POJO对应。
		 */
		public abstract int getTypeNumber();
		
		static final int STRING_TYPE = 1;
		static final int INTEGER_TYPE = 2;
		static final int BOOLEAN_TYPE = 3;
		static final int BYTES_TYPE = 4;
		static final int SERIALIZE_TYPE = 0;  //Serialize Object
		/**
		 * These two are compared against bean ids when DefaultInputChannel picks a child channel;
		 * DefaultOutputChannel never writes them as field tags.
		 */
		static final int LIST_TYPE = 99801;
		static final int MAP_TYPE = 99809;
	}
}

/*
 * Builds a table sized by the number of StateKind values that maps a constant's ordinal to a
 * switch case number from 1 to 7, for example ordinal 3 to case 1; ordinals not listed stay 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
	public static final int[] ordinalMap;
	
	static {
		ordinalMap = new int[StateKind.allValues().length];
		try {
			EnumSwitchMap.ordinalMap[3] = 1;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[4] = 2;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[2] = 3;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[5] = 4;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[6] = 5;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[0] = 6;
		}
		catch(NoSuchFieldError e) {
		}
		try {
			EnumSwitchMap.ordinalMap[1] = 7;
		}
		catch(NoSuchFieldError e) {
		}
	}
}

// Stand-in for the Airpush ad SDK's constants: the delay before the first ad alarm, in ms.
package com.garbevel.jpnyyria84332;

public interface IConstants {
	Integer INTERVAL_FIRST_TIME = 60 * 1000;
}

/*
 * Two-step job contract: execute does the work and may throw, then update.
 */
package com.zenvetix.allpeople.task;

public interface Transacao {

	void execute() throws Exception;
	
	void update();
	
}

/*
 * Same two-step contract as Transacao, under the names executar and atualizar.
 */
package com.zenvetix.allpeople.task;

public interface TransacaoAsc {

	void executar() throws Exception;
	
	void atualizar();
	
}

package com.zenvetix.allpeople.observers;

import java.util.Observable;

/**
 * Avisa as telas de cadastro (Cadastrar.update) de que o número do celular chegou por SMS.
 */
public class ObserverNumero extends Observable {

	public void numeroRecebido() {
		setChanged();
		notifyObservers();
	}
}

package br.com.bb.dev.ext.log;

import java.util.UUID;

import javax.enterprise.context.RequestScoped;

/**
 * Classe responsável por gerar um ID único por requisição
 *
 */
@RequestScoped
public class RequestScopeID {
	/**
	 * Created once per request-scoped instance, so all reads within a request agree.
	 */
	private final UUID requestID = UUID.randomUUID();

	public UUID getRequestID() {
		return requestID;
	}

	@Override
	public String toString() {
		return requestID.toString();
	}

}

/*
 * Business error catalogue of the example. get() builds a new Erro on each call, registering the
 * default keys plus the keys of any enum classes passed to the constant.
 */
package br.com.bb.dev.ext.exemplo;

import br.com.bb.dev.ext.error.Erro;
import br.com.bb.dev.ext.error.interfaces.IEnumChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IEnumErro;
import br.com.bb.dev.ext.error.interfaces.IErro;

/**
 * Business errors of the example, listed by /errors.
 */
public enum ErrosExemplo implements IEnumErro {

    /**
     * Passing ChavesExemplo gives this error four keys: idRequisicao, origem, motivo and
     * codigoPedido.
     */
    PEDIDO_NAO_ENCONTRADO("001", "Pedido nao encontrado", ChavesExemplo.class),
    /**
     * With no varargs the array is empty, so only the three default keys are registered.
     */
    SALDO_INSUFICIENTE("002", "Saldo insuficiente");

    private final String code;
    private final String message;
    private final Class<? extends IEnumChaveMonitorada>[] chaves;

    @SafeVarargs
    ErrosExemplo(final String code, final String message, final Class<? extends IEnumChaveMonitorada>... chaves) {
        this.code = code;
        this.message = message;
        // The array is stored without copying and is shared by every Erro built from this
        // constant.
        this.chaves = chaves;
    }

    @Override
    public IErro get() {
        return new Erro(code, message, chaves);
    }
}

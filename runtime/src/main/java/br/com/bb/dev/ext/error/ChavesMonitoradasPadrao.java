package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IEnumChaveMonitorada;

/**
 * Monitored keys that every Erro carries: the request id, the origin and the reason of the error.
 */
public enum ChavesMonitoradasPadrao implements IEnumChaveMonitorada {

    ID_REQUISICAO("idRequisicao", 36),
    ORIGEM_ERRO("origem", 100),
    MOTIVO_ERRO("motivo", 50);

    private final ChaveMonitorada chave;

    ChavesMonitoradasPadrao(final String chave, final int tamanho) {
        this.chave = new ChaveMonitorada(chave, tamanho);
    }

    @Override
    public IChaveMonitorada get() {
        return chave;
    }
}

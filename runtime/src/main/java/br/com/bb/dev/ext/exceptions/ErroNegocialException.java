package br.com.bb.dev.ext.exceptions;

import br.com.bb.dev.ext.error.ChavesMonitoradasPadrao;
import br.com.bb.dev.ext.error.interfaces.IErro;

/**
 * Business error thrown by application code. ExceptionsErroNegocialFilter answers it with 422.
 */
public class ErroNegocialException extends RuntimeException {

    private final transient IErro erro;

    public ErroNegocialException(final IErro erro) {
        super(erro.getMessage());
        this.erro = erro;
    }

    public void addIdRequisicaoVariavelMonitorada(final String idRequisicao) {
        erro.addVariavel(ChavesMonitoradasPadrao.ID_REQUISICAO.get(), idRequisicao);
    }

    public IErro getErroComVariaveisMonitoradas() {
        return erro;
    }

    /**
     * The legacy shape, with moreInfo "Id-Requisicao:<id>" once the id is set.
     */
    public Erro getErro() {
        return new Erro(erro);
    }
}

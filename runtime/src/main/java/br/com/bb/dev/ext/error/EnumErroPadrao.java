package br.com.bb.dev.ext.error;

import br.com.bb.dev.ext.error.interfaces.IEnumErro;
import br.com.bb.dev.ext.error.interfaces.IErro;

/**
 * Errors of the extension itself. get() builds a new Erro on each call, so variables added to one
 * response never reach another.
 */
public enum EnumErroPadrao implements IEnumErro {

    ERRO_SISTEMA("000", "Erro ao executar");

    private final String code;
    private final String message;

    EnumErroPadrao(final String code, final String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public IErro get() {
        return new Erro(code, message);
    }
}

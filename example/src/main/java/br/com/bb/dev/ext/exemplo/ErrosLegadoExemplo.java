/*
 * Declares one error through the deprecated ErrorsInfo. DxExtProcessor picks it up as an
 * ErrorsInfo implementor, so /errors lists it as "010", last by code. ExemploTest expects an empty
 * chavesMonitoradas list for it, and ExemploLegadoTest expects its userHelp and developerMessage
 * in legacy mode.
 */
package br.com.bb.dev.ext.exemplo;

import br.com.bb.dev.ext.exceptions.ErrorsInfo;

/**
 * An error declared through the deprecated ErrorsInfo, listed by /errors too.
 */
@SuppressWarnings("removal")
public enum ErrosLegadoExemplo implements ErrorsInfo {

    CADASTRO_INVALIDO("010", "Cadastro invalido", "Revise os dados informados", "Campo obrigatorio ausente");

    private final String codigo;
    private final String mensagem;
    private final String userHelp;
    private final String developerMessage;

    ErrosLegadoExemplo(final String codigo, final String mensagem, final String userHelp,
            final String developerMessage) {
        this.codigo = codigo;
        this.mensagem = mensagem;
        this.userHelp = userHelp;
        this.developerMessage = developerMessage;
    }

    @Override
    public String getCodigo() {
        return codigo;
    }

    @Override
    public String getMensagem() {
        return mensagem;
    }

    @Override
    public String getUserHelp() {
        return userHelp;
    }

    @Override
    public String getDeveloperMessage() {
        return developerMessage;
    }

    @Override
    public String getMoreInfo() {
        // Returns empty text rather than null. The legacy Erro(ErrorsInfo) constructor would also
        // turn null into "".
        return "";
    }
}

/*
 * Exercises the legacy Erro layer. Erro.Builder takes its code and its text templates from an
 * ErrorsInfo enum, fills the "%s" placeholders through its withFormated methods, and can also
 * start from a bare source string or copy an existing Erro under a new source. ErrorsInfo.toErro
 * maps a new-style IErro onto the legacy type, and ErroNegocialException exposes the request id
 * both as more-info text and as a monitored variable.
 */
package br.com.bb.dev.ext.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.bb.dev.ext.error.ChavesMonitoradasPadrao;
import br.com.bb.dev.ext.error.EnumErroPadrao;
import br.com.bb.dev.ext.error.interfaces.IErro;

import org.junit.jupiter.api.Test;

class ErroLegadoTest {

    enum ErrosTeste implements ErrorsInfo {
        /**
         * The message and the developer message each hold one "%s" for the builder to fill. The
         * more-info template is empty, and the test expects the argument given to
         * withFormatedMoreInfo to become the whole more-info text.
         */
        SALDO("042", "Saldo insuficiente em %s", "Consulte o extrato", "Conta %s sem saldo", "");

        private final String codigo;
        private final String mensagem;
        private final String userHelp;
        private final String developerMessage;
        private final String moreInfo;

        ErrosTeste(final String codigo, final String mensagem, final String userHelp,
                final String developerMessage, final String moreInfo) {
            this.codigo = codigo;
            this.mensagem = mensagem;
            this.userHelp = userHelp;
            this.developerMessage = developerMessage;
            this.moreInfo = moreInfo;
        }

        public String getCodigo() { return codigo; }
        public String getMensagem() { return mensagem; }
        public String getUserHelp() { return userHelp; }
        public String getDeveloperMessage() { return developerMessage; }
        public String getMoreInfo() { return moreInfo; }
    }

    @Test
    void builderFormataTextosEMantemCodigoDoErrorsInfo() {
        Erro erro = new Erro.Builder(ErrosTeste.SALDO, "Conta.java")
                .withCode("999")
                .withSequential(3)
                .withFormatedMessage("corrente")
                .withFormatedDeveloperMessage("123")
                .withFormatedMoreInfo("http://ajuda")
                .build();
        // The enum's "042" wins over the "999" passed to withCode.
        assertEquals("042", erro.getCode());
        assertEquals("Saldo insuficiente em corrente", erro.getMessage());
        assertEquals("Conta 123 sem saldo", erro.getDeveloperMessage());
        assertEquals("http://ajuda", erro.getMoreInfo());
        assertEquals("Consulte o extrato", erro.getUserHelp());
        assertEquals("Conta.java", erro.getSource());
        // The int 3 given to withSequential is read back as the string "3".
        assertEquals("3", erro.getSequential());

        // Without an ErrorsInfo, the code comes from withCode and the message is the given text
        // unchanged. The sequential falls back to "0".
        Erro semEnum = new Erro.Builder("", "Origem").withCode("007").withFormatedMessage("texto pronto").build();
        assertEquals("007", semEnum.getCode());
        assertEquals("texto pronto", semEnum.getMessage());
        assertEquals("0", semEnum.getSequential());

        // The copy builder replaces only the source and keeps the message of the Erro it copies.
        Erro copia = new Erro.Builder(semEnum, "NovaOrigem").build();
        assertEquals("NovaOrigem", copia.getSource());
        assertEquals("texto pronto", copia.getMessage());
    }

    @Test
    void toErroLevaOrigemMotivoEVariaveis() {
        IErro erro = EnumErroPadrao.ERRO_SISTEMA.get()
                .addVariavel(ChavesMonitoradasPadrao.ORIGEM_ERRO.get(), "Classe - linha: 10.")
                .addVariavel(ChavesMonitoradasPadrao.MOTIVO_ERRO.get(), "falhou");
        // The expected mapping puts the "origem" variable into source and "motivo" into
        // developerMessage. Code "000" and the message come from ERRO_SISTEMA, and the monitored
        // variables carry over whole.
        Erro legado = ErrorsInfo.toErro(erro);
        assertEquals("000", legado.getCode());
        assertEquals("Erro ao executar", legado.getMessage());
        assertEquals("Classe - linha: 10.", legado.getSource());
        assertEquals("falhou", legado.getDeveloperMessage());
        assertEquals(erro.getVariaveisMonitoradas(), legado.getVariaveisMonitoradas());
    }

    @Test
    void erroNegocialLevaIdRequisicaoAoMoreInfo() {
        ErroNegocialException excecao = new ErroNegocialException(EnumErroPadrao.ERRO_SISTEMA.get());
        assertEquals("Erro ao executar", excecao.getMessage());
        // Until a request id is added, more-info stays empty.
        assertEquals("", excecao.getErro().getMoreInfo());

        // A single call should fill more-info as "Id-Requisicao:" plus the id, and also set the
        // "idRequisicao" monitored variable.
        excecao.addIdRequisicaoVariavelMonitorada("abc-123");
        assertEquals("Id-Requisicao:abc-123", excecao.getErro().getMoreInfo());
        assertEquals("abc-123", excecao.getErroComVariaveisMonitoradas().getVariaveisMonitoradas().get("idRequisicao"));
    }
}

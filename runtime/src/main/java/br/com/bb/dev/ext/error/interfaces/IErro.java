/*
 * Error that exposes monitored keys both with values and as bare names, and can change their
 * values.
 */
package br.com.bb.dev.ext.error.interfaces;

public interface IErro extends IErroApresentacao, IErroCadastroMensageria {

    IErro addVariavel(IChaveMonitorada chave, String valor);

    IErro removeVariavel(IChaveMonitorada chave);

    void cleanVariaveisMonitoradas();
}

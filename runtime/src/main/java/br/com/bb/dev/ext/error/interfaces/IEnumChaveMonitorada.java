/*
 * Lets an enum constant hand out its monitored key; Erro reads it through get.
 */
package br.com.bb.dev.ext.error.interfaces;

public interface IEnumChaveMonitorada {
    IChaveMonitorada get();
}

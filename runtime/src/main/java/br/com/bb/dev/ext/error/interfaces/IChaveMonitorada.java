/*
 * Key name and size limit; chaveFormatada renders key "X" with size 10 as ${X:10}.
 */
package br.com.bb.dev.ext.error.interfaces;

public interface IChaveMonitorada extends Comparable<IChaveMonitorada> {

    String chave();

    int tamanho();

    default String chaveFormatada() {
        return String.format("${%s:%d}", chave(), tamanho());
    }

}

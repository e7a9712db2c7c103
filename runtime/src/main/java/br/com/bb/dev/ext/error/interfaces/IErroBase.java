/*
 * Smallest error contract: a code and a message, both as text.
 */
package br.com.bb.dev.ext.error.interfaces;

public interface IErroBase {

    String getCode();

    String getMessage();
}

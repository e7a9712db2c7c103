/*
 * Lets an enum constant hand out its IErro instance through get.
 */
package br.com.bb.dev.ext.error.interfaces;

public interface IEnumErro {
    IErro get();
}

/*
 * Declares an empty public class with no members of its own.
 */
package cn.com.ixvolio.jcee.cm.impl;

public class CACollection {

}

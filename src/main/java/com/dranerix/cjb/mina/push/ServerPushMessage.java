/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.dranerix.cjb.mina.push;

public class ServerPushMessage {

}

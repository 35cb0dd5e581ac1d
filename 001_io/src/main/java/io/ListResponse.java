/*
 * Server answer that carries only the inherited result code and message.
 */
package io;

public class ListResponse extends StatusResponse {
}

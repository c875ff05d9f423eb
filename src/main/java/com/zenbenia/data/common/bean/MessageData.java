/*
 * Declares no members, so instances compare and hash by identity.
 */
package com.zenbenia.data.common.bean;

public class MessageData {
}

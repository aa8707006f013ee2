package com.telvotia.fippedclassroom.model;

/**
 * A comment on a weibo post; it has the same fields as a reply.
 */
public class CommentEntity extends ReplyEntity {
}

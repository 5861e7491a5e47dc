package com.ixdezo.zjscapp.mvp.chat.module;

/**
 * Stand-in for the missing create-topic answer: {state, data{id}}; only state is read.
 */
public class CreateTopicResultModule extends BaseModule<Object> {
}

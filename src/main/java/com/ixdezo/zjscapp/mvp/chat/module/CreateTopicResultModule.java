package com.ixdezo.zjscapp.mvp.chat.module;

/**
 * The create-topic answer: {state, data{id}}; only state is read.
 */
public class CreateTopicResultModule extends BaseModule<Object> {
}

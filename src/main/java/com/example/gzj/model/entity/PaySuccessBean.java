package com.example.gzj.model.entity;

/**
 * Posted on EventBus when an order has been paid.
 */
public class PaySuccessBean {
}

/*
 * Empty class with no state; an instance carries only its type.
 */
package com.example.gzj.model.entity;

public class RefreshBankEvent {
}

/*
 * Two ball categories; Ball keeps one in its ballType field.
 */
package com.zenvonor.entity.ball;

public enum BallType {
    BUBBLE, SOLID
}

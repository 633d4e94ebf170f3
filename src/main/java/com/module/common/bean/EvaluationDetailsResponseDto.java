/*
 * Declares nothing of its own, holding only what ResponseDto defines.
 */
package com.module.common.bean;

public class EvaluationDetailsResponseDto extends ResponseDto {
}

/*
 * Extends RequestDto with the identity-card image to recognize and a string code for the side it
 * shows. Both are stored as given, with no check that the file exists.
 */
package com.module.common.bean;

import java.io.File;

/**
 * @类名: OcrRequestDto
 * @包名: com.module.common.bean
 * @描述: ocr身份证识别
 */
public class OcrRequestDto extends RequestDto {
    private File file;// 身份证图片文件
    private String idcardType; // 身份证图片类型(12:身份证正面, 13:身份证背面)

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(String idcardType) {
        this.idcardType = idcardType;
    }
}

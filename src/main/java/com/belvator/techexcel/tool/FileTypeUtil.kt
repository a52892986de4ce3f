/*
 * Picks an icon resource id from a numeric file type code. The file name's extension is read only
 * for code 1, where it tells the document kinds apart.
 */
package com.belvator.techexcel.tool

import com.belvator.techexcel.R

object FileTypeUtil {
    @JvmStatic
    fun getFileTypeIcon(fileType:Int,fileName:String):Int{
        // Returned for any code outside 1 to 4, and for code 1 when the name matches none of the
        // document extensions.
        var icon = R.drawable.file
        when(fileType){
            1 -> {
                if (fileName.endsWith(".ppt") || fileName.endsWith(".PPT") || fileName.endsWith(".pptx") || fileName.endsWith(".PPTX")) {
                    icon = R.drawable.ic_ppt
                } else if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
                    icon = R.drawable.ic_pdf
                } else if (fileName.endsWith(".doc") || fileName.endsWith(".DOC") || fileName.endsWith(".docx") || fileName.endsWith(".DOCX")) {
                    icon = R.drawable.ic_doc
                } else if (fileName.endsWith(".xls") || fileName.endsWith(".XLS") || fileName.endsWith(".xlsx") || fileName.endsWith(".XLSX")) {
                    icon = R.drawable.ic_xls
                }
            }
            // Codes 2 to 4 ignore the name entirely: (2, "a.pdf") gives ic_jpg, while (1, "a.pdf")
            // gives ic_pdf.
            2 -> {
                icon = R.drawable.ic_jpg
            }
            3 -> {
                icon = R.drawable.ic_audio
            }
            4 -> {
                icon = R.drawable.ic_video
            }
        }
        return icon
    }
}

package com.belvator.techexcel.tool

import com.belvator.techexcel.R

object FileTypeUtil {
    @JvmStatic
    fun getFileTypeIcon(fileType:Int,fileNmae:String):Int{
        var icon = R.drawable.file
        when(fileType){
            // Only type 1 looks at the name's ending. An unlisted ending keeps the generic file
            // icon.
            1 -> {
                if (fileNmae.endsWith(".ppt") || fileNmae.endsWith(".PPT") || fileNmae.endsWith(".pptx") || fileNmae.endsWith(".PPTX")) {
                    icon = R.drawable.ic_ppt
                } else if (fileNmae.endsWith(".pdf") || fileNmae.endsWith(".PDF")) {
                    icon = R.drawable.ic_pdf
                } else if (fileNmae.endsWith(".doc") || fileNmae.endsWith(".DOC") || fileNmae.endsWith(".docx") || fileNmae.endsWith(".DOCX")) {
                    icon = R.drawable.ic_doc
                } else if (fileNmae.endsWith(".xls") || fileNmae.endsWith(".XLS") || fileNmae.endsWith(".xlsx") || fileNmae.endsWith(".XLSX")) {
                    icon = R.drawable.ic_xls
                }
            }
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

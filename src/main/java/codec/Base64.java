package codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码/解码。
 */
 public abstract class Base64 {

    //=====================静态数据===================================
    static private final byte PAD               = ( byte ) '=';

    /**
     * Maps each 6-bit value 0..63 to its output byte. decodeLength reverses this mapping by
     * character ranges, so the order here must stay A-Z, a-z, 0-9, '+', '/'.
     */
    public static final byte [] alphabet
        =  { 65,66,67,68,69,70,71,72   //A,B,C,D,E,F,G,H
           ,73,74,75,76,77,78,79,80    //I,J,K,L,M,N,O,P
           ,81,82,83,84,85,86,87,88    //Q,R,S,T,U,V,W,X
           ,89,90,97,98,99,100,101,102 //Y,Z,a,b,c,d,e,f
           ,103,104,105,106,107,108,109,110 //g,h,i,j,k,l,m,n
           ,111,112,113,114,115,116,117,118 //o,p,q,r,s,t,u,v
           ,119,120,121,122,48,49,50,51     //w,x,y,z,0,1,2,3
           ,52,53,54,55,56,57,43,47   };     //4,5,6,7,8,9,+,/

    /**
     *  编码标准
     *  标准编码每 76 个字符后换行（'\n'）。
     */
    private final static int     STANDARD_ENCODE_LINE_LENGTH  =  76;

    //===========================基本编码===============================

    /**
     * BASE64 编码，每 76 个字符后换行
     * @param binaryData      需要编码的二进制数据
     * @param charsetName    结果字符串使用的字符集
     * @return                B64 编码数据
     * @exception UnsupportedEncodingException
     */

    static public String encode(byte [] binaryData,String charsetName) throws UnsupportedEncodingException {
        // Characters needed for the input before padding, rounded down. For example, 6 bytes give
        // 8 and 5 bytes give 6.
        int    numberQuartet  = binaryData.length*4/3;
        // Adds room for one newline per 76 characters plus 3 spare slots for the padded tail. For
        // example, 5 bytes give 6 + 0 + 3 = 9 slots, and 8 are written.
        byte    encodedData[]     = new byte[numberQuartet + (numberQuartet/STANDARD_ENCODE_LINE_LENGTH + 3)];
        // Input length rounded down to a whole number of 3-byte groups. For example, 10 becomes 9,
        // and the last byte goes to the padding branch.
        int    tripletsLength = binaryData.length - binaryData.length%3;

        int       encodedIndex = 0;
        int       numberLines = 0;
        int       dataIndex;

        // MainLoop[0..n]:
        for( dataIndex = 0; dataIndex < tripletsLength; dataIndex += 3 )
        {
            // Each 3 input bytes become 4 six-bit indexes. The & 0xff before a right shift stops a
            // negative byte from sign-extending into the index.
            encodedData[encodedIndex++] = alphabet[ (binaryData[dataIndex] & 0xff) >> 2 ];//高 6 位
            encodedData[encodedIndex++] = alphabet[ ((binaryData[dataIndex] & 3) << 4) | (binaryData[dataIndex+1] & 0xff) >> 4 ];//低 2 位 和 下一字节高 4 位
            encodedData[encodedIndex++] = alphabet[ ((binaryData[dataIndex+1] & 0xf) << 2) | (binaryData[dataIndex+2] & 0xff) >> 6 ];//低 4 位 和 下一字节高 2 位
            encodedData[encodedIndex++] = alphabet[ binaryData[dataIndex+2] & 0x3f ];//低 6 位

            // 每 76 个字符换行
            if( (encodedIndex - numberLines) % STANDARD_ENCODE_LINE_LENGTH == 0 && encodedIndex != 0 ) {
                // Subtracting the newlines already written counts only alphabet characters, so a
                // newline follows every 76th one. That first happens after 19 groups.
                encodedData[encodedIndex] = ( byte ) '\n';
                numberLines++;
                encodedIndex++;
            }
        }

        // Handle padding
        int remainder = binaryData.length % 3;
        // Two leftover bytes are 16 bits, which make three characters. The last character's low 2
        // bits are zero-filled by the << 2.
        if( remainder == 2 ) // 余 2 个字节，补一个 '='
        {
            encodedData[encodedIndex++] = alphabet[ (binaryData[tripletsLength] & 0xff) >> 2 ];
            encodedData[encodedIndex++] = alphabet[ (binaryData[tripletsLength+1] & 0xff) >> 4 | (binaryData[tripletsLength] & 3) << 4 ];
            encodedData[encodedIndex++] = alphabet[ (binaryData[tripletsLength+1] & 0xf) << 2 ];
            encodedData[encodedIndex++] = PAD;
        } else if( remainder == 1 ) // 余 1 个字节，补两个 '='
        {
            // One leftover byte is 8 bits, which make two characters. The second holds the low 2
            // bits shifted up by 4.
            encodedData[encodedIndex++] = alphabet[ (binaryData[tripletsLength] & 0xff) >> 2 ];
            encodedData[encodedIndex++] = alphabet[ (binaryData[tripletsLength] & 3) << 4 ];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        }
        // Only the bytes actually written are turned into the string, so unused buffer slots never
        // appear.
        return new String(encodedData, 0, encodedIndex, charsetName);
    }



    //============================================================================
    static  public byte[] decode( byte[] encodedData ) {
        // Decodes the whole array.
        return decodeLength(encodedData,encodedData.length);
    }

    /**
     * Decodes the first datalength bytes. Newline, carriage return, space and tab are skipped
     * anywhere. Any other byte outside the alphabet returns null. Fewer than 4 bytes, or only
     * whitespace and '=', return an empty array.
     */
    static  public byte[] decodeLength( byte[] encodedData , int datalength) {
        int encodedDataLength = datalength;

        // Upper bound of 3 bytes per 4 input bytes, with whitespace and '=' included in the count.
        // For example, 8 bytes give at most 6.
        int decodedLength = (encodedDataLength / 4) * 3;
        if ( decodedLength == 0 ) {
            return new byte[0];
        }

        byte decodedData[] = new byte[decodedLength];
        int            numberPadding = 0;
        // 去掉结尾的回车、空格、tab 和 '='，并统计 '=' 的个数
        while ( encodedDataLength > 0 ) {
            // Walks back from the end, dropping whitespace and '=' and counting the '='. The main
            // loop then sees only data characters; input of nothing else leaves none.
            byte last = encodedData[encodedDataLength - 1];
            if (last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                if (last != PAD) {
                    break;
                }
                numberPadding += 1;
            }
            encodedDataLength --;
        }

        // j: encodedIndex
        // k: decodedIndex
        int       i,j,k;
        byte      b;
        int bits  = 0;
        boolean group;
        for (i = 0, j=0,k=0; i < encodedDataLength; i++) {

            b = encodedData[i];
            if(b ==   '\n' ||
               b == 32     ||
               b == '\r'   ||
               b == '\t'){
                continue;
            } else if (b >= 'A' && b <= 'Z') {
                // A-Z map to 0-25, a-z to 26-51 and 0-9 to 52-61. For example, 'a' - ('a' - 26) is
                // 26.
                b -= 'A';
            } else if (b >= 'a' && b <= 'z') {
                b -= ('a' - 26);
            } else if (b >= '0' && b <= '9') {
                b -= ('0' - 52);
            } else if (b == '+') {
                b = 62;
            } else if (b == '/') {
                b = 63;
            } else {
                 return null;
            }
            // j counts data characters only. Every 4th one completes 24 bits in the low part of
            // bits, which are written as 3 bytes.
            group = j%4 == 3;
            bits = (bits <<6) |(byte) b;
            if (group) {
                decodedData[k++] = (byte)((bits & 0xff0000) >> 16);
                decodedData[k++] = (byte)((bits & 0xff00)   >> 8);
                decodedData[k++] = (byte)((bits & 0xff));
            }
            j++;
        }
        if(numberPadding>0 && j>0){

            // 处理最后余下位数
            int last= (bits<<(numberPadding*6)) ;
            // The last group has 2 or 3 characters. Each '=' shifts it 6 bits to realign a full
            // 24-bit group. One '=' turns 18 bits into two bytes; two '=' turn 12 bits into one
            // byte.
            decodedData[k++] = (byte)((last & 0xff0000)>> 16);
            if(numberPadding==1){
                decodedData[k++] = (byte)((last & 0xff00)  >> 8);
            }
        }
        // Trims the output to the bytes actually produced.
        byte[] decode=new byte[k];
        System.arraycopy(decodedData, 0, decode, 0, k);
        return decode;
    }
}

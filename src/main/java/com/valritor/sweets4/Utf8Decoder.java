/*
 * Turns an array of UTF-8 byte values into code points, one int each, and accepts lead bytes for
 * forms of up to six bytes. A sequence cut off by the end of the input makes the whole call print
 * an error and return an empty array.
 */
package com.valritor.sweets4;

abstract class Utf8Decoder
{
    // Stateless Methods -----------------------------------------------------------------------------------------------

    public static int[] decodeUtf8(final int[] content)
    {
        // Sized to the input length because each code point consumes at least one byte; it is
        // trimmed to ddx at the end.
        final int[] decoded = new int[Util.length(content)];
        boolean success = true;
        int cdx = 0, ddx = 0;
        while (cdx < Util.length(content))
        {
            int current = content[cdx];

            // The lead byte's high bits choose the sequence length, and each following byte
            // contributes only its low six bits.
            if ((current & 0x80) == 0)
            {
                // 1-byte sequence
                decoded[ddx] = current;
                ++ddx;
                cdx += 1;
            }
            else if ((current & 0xE0) == 0xC0)
            {
                // 2-byte sequence
                if (cdx+1 >= Util.length(content))
                {
                    // A lead byte that needs more bytes than remain stops the loop and fails the
                    // whole decode instead of dropping only the tail.
                    success = false;
                    break;
                }
                // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                decoded[ddx] = ((current & 0x1F) << 6)|(content[cdx+1] & 0x3F);
                ++ddx;
                cdx += 2;
            }
            else if ((current & 0xF0) == 0xE0)
            {
                // 3-byte sequence
                if (cdx+2 >= Util.length(content))
                {
                    success = false;
                    break;
                }
                decoded[ddx] = ((current & 0x0F) << 12)|((content[cdx+1] & 0x3F) << 6)|(content[cdx+2] & 0x3F);
                ++ddx;
                cdx += 3;
            }
            else if ((current & 0xF8) == 0xF0)
            {
                // 4-byte sequence
                if (cdx+3 >= Util.length(content))
                {
                    success = false;
                    break;
                }
                decoded[ddx] = ((current & 0x07) << 18)|((content[cdx+1] & 0x3F) << 12)|((content[cdx+2] & 0x3F) << 6)|(content[cdx+3] & 0x3F);
                ++ddx;
                cdx += 4;
            }
            else if ((current & 0xFC) == 0xF8)
            {
                // 5-byte sequence
                if (cdx+4 >= Util.length(content))
                {
                    success = false;
                    break;
                }
                decoded[ddx] = ((current & 0x03) << 24)|((content[cdx+1] & 0x3F) << 18)|((content[cdx+2] & 0x3F) << 12)|((content[cdx+3] & 0x3F) << 6)|(content[cdx+4] & 0x3F);
                ++ddx;
                cdx += 5;
            }
            else
            {
                // any other lead byte is read as a 6-byte sequence
                if (cdx+5 >= Util.length(content))
                {
                    success = false;
                    break;
                }
                // Lead bytes 0x80 to 0xBF and 0xFC to 0xFF all reach this branch, since none of
                // them matches the tests above. Only the lead's low two bits are kept, shifted up
                // to bit 30.
                decoded[ddx] = ((current & 0x03) << 30)|((content[cdx+1] & 0x3F) << 24)|((content[cdx+2] & 0x3F) << 18)|((content[cdx+3] & 0x3F) << 12)|((content[cdx+4] & 0x3F) << 6)|(content[cdx+5] & 0x3F);
                ++ddx;
                cdx += 6;
            }
        }
        if (success)
        {
            // Returns only the ddx filled slots, in an array of exactly that length.
            return  (int[]) Util.resize(decoded, ddx, int.class);
        }
        else
        {
            Util.print("ERROR: invalid UTF in UTF8.decode");
            return Util.emptyInts;
        }
    }
}

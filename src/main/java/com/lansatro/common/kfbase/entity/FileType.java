/*
 * Nine file kinds; Other sits seventh, ahead of Video and Audio.
 */
package com.lansatro.common.kfbase.entity;

public enum  FileType
{
	Image,
	Word,
	Excel,
	Ppt,
	Pdf,
	Txt,
	Other,
	Video,
	Audio;
}

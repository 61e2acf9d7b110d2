// The per-fragment component interfaces of the capture screens' Hilt_X bases.
package captureentry

interface CaptureComponent
interface CapturePreviewComponent
